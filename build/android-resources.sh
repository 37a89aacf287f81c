#!/usr/bin/env bash
# Does what the Android build would for Robolectric: puts the classes of every unpacked AAR on the
# class path, generates R for the app, its base library and each AAR package with Debian's aapt,
# and packages the resources and the test_config.properties that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

unpack_classes() { # aar folder, destination
    mkdir -p "$2"
    for jar in "$1"/classes.jar "$1"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$2" && jar xf "$jar" && rm -rf META-INF)
    done
    return 0
}

if [ ! -f "$target/aars.done" ]; then
    for kind in aars test-aars; do
        for file in "$target/$kind"/*.aar; do
            mkdir -p "${file%.aar}" && (cd "${file%.aar}" && jar xf "$file")
        done
    done
    for aar in "$target"/aars/*/; do unpack_classes "$aar" "$target/classes"; done
    for aar in "$target"/test-aars/*/; do unpack_classes "$aar" "$target/test-aar-classes"; done
    touch "$target/aars.done"
fi

packages=org.valrotor.baselib:org.valrotor.oegari.base
resources=(-S "$base/src/main/res")
for aar in "$target"/aars/*/; do
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    packages="$packages:$package"
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        resources+=(-S "$aar/res")
    fi
done

rm -rf "$target/generated-sources/r"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${resources[@]}" \
    -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    -A "$base/src/main/assets" --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=org.valrotor.oegari
PROPS
