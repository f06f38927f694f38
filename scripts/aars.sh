#!/bin/bash
# Puts the AARs that Maven resolved to work: the classes of the app's AARs go into target/classes,
# those of the test-only ones into target/test-aar-classes, and Debian's aapt links the app's
# resources with the AARs' into target/resources.ap_ and writes R for every package.
set -euo pipefail
target=$1
main=":$(cat "$target/aars-main.txt"):"
res=()
packages=()
mkdir -p "$target/aar" "$target/classes" "$target/test-aar-classes" "$target/generated-sources/r"
IFS=: read -ra aars < "$target/aars-test.txt" || true
for aar in "${aars[@]}"; do
    n=$((${n:-0} + 1))
    dir=$target/aar/$n-$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    if [[ $main == *":$aar:"* ]]; then
        classes=$target/classes
        if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res+=(-S "$dir/res"); fi
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    else
        classes=$target/test-aar-classes
    fi
    if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d "$classes"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
