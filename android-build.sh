#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources): unpacks the AAR dependencies that
# copy-dependencies put in target/aars (main) and target/test-aars (tests only)
# into the class folders, makes R for the app and every AAR with Debian's aapt,
# and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
PKG=com.belsatec.imessage.imessenger.ios11.iphonex.applemessage
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

unjar() { # $1 jar, $2 folder; unzip answers 11 when no META-INF entry was there to leave out
    unzip -q -o -u "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]
}

unpack() { # $1 folder of AARs, $2 class folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -f "$aar" ] || continue
        d=$T/aar-x/$(basename "$aar" .aar)
        if [ ! -f "$d/.done" ]; then
            rm -rf "$d"; mkdir -p "$d"
            unzip -q -o "$aar" -d "$d"
            touch "$d/.done"
        fi
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unjar "$jar" "$2"
        done
    done
    return 0
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"

res_args=()
packages=()
for aar in "$T"/aars/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    [ -d "$d/res" ] && res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && packages+=("$p")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

mkdir -p "$T/generated-sources/r"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$extra"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$PKG
PROPS
