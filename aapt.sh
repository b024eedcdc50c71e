#!/usr/bin/env bash
# Run by pom.xml at generate-sources, after the aars are copied into target/aars: unpacks each one, puts
# its classes into target/classes, merges the assets, and has aapt make R (the app's and every library's)
# and the resource package that Robolectric reads. butterknife.R, which the code reads ids from, is made
# from the same table.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/classes" "$target/assets" "$target/generated-sources/r"
res=() packages=butterknife
for aar in $(find "$target/aars" -name '*.aar' | sort); do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    manifest=$dir/AndroidManifest.xml
    packages+=":$(grep -o 'package="[^"]*"' "$manifest" | head -1 | cut -d'"' -f2)"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$target/classes"; fi
    done
    if [ -d "$dir/assets" ]; then cp -r "$dir/assets/." "$target/assets/"; fi
    # the support library's attributes clash with androidx's: its classes find their ids through --extra-packages
    case "$dir" in
        */com/android/support/*) ;;
        *) if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi ;;
    esac
done
cp -r "$base/src/main/assets/." "$target/assets/"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -A "$target/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"
