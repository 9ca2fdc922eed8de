#!/usr/bin/env bash
# Puts the AAR libraries on the class path and compiles the resources (Maven has no AAR support):
# unpacks each AAR listed in target/aars.txt (classes.jar and libs/*.jar into target/classes),
# gathers their res/ folders with the patches aapt 1 needs, then runs aapt once for the app and
# every library: R.java into target/generated-sources/r, the resource package into target/resources.apk.
set -euo pipefail
target=$1
framework=$2
cd "$(dirname "$0")/.."
mkdir -p "$target/classes" "$target/aar" "$target/aar-res" "$target/generated-sources/r"
res_args=()
packages=()
for aar in $(tr ':' '\n' < "$target/aars.txt"); do
    name=$(basename "$aar" .aar)
    dir="$target/aar/$name"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" "$target/aar-res/$name"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*' 2>/dev/null || true
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            cp -r "$dir/res" "$target/aar-res/$name"
            res="$target/aar-res/$name"
            rm -rf "$res"/*-v3[0-9]*
            find "$res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
                s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
                s{<id name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
                s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item type="dimen" format="fraction" name="$1">$2</item>}g;
                s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
                s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g;
            ' {} +
            find "$res" -name '*.xml' -not -path '*/values*' -exec sed -i 's/"@id\//"@+id\//g' {} +
        fi
        touch "$dir/.done"
    fi
    if [ -d "$target/aar-res/$name" ]; then
        res_args+=(-S "$target/aar-res/$name")
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
        fi
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
