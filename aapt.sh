#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put in target/aars (classes into target/classes), then
# Debian's aapt makes R for the app and for each AAR with resources, and the resource apk that
# Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -e
cd "$(dirname "$0")/target"
mkdir -p classes generated-sources/r
res=() pkgs=()
for aar in "$PWD"/aars/*.aar; do
    dir=$PWD/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    [ -f "$dir/classes.jar" ] && (cd classes && jar xf "$dir/classes.jar")
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml -S ../src/main/res \
    "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J generated-sources/r -F mwanamsimbazi-lite.ap_
