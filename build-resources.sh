#!/usr/bin/env bash
# Build step run by Maven (exec-maven-plugin, generate-sources):
# unpacks the AARs that maven-dependency-plugin copied to target/aar, puts their classes on the
# class path, makes R with Debian's aapt for the app and every AAR package, and writes the
# test_config.properties through which Robolectric finds the manifest and resources.
set -euo pipefail
cd "$(dirname "$0")"
base=$(pwd)
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk

res_args=()
packages=()
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
while IFS= read -r aar; do
    rel=${aar#$target/aar/}
    dir=$target/aars/${rel%.aar}
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        # test-only AARs (androidx.test) go on the test class path only; androidx.viewpager is main code's
        case "$rel" in
            androidx/test/*) out=$target/test-classes ;;
            *) out=$target/classes ;;
        esac
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            # an empty jar (bugly keeps its classes in libs/) is only a warning: exit code 1
            [ -f "$jar" ] && { unzip -q -o "$jar" -d "$out" || [ $? -eq 1 ]; }
        done
    fi
    case "$rel" in androidx/*) continue ;; esac
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    packages+=("$package")
done < <(find "$target/aar" -name '*.aar' | sort)

extra=$(IFS=:; echo "${packages[*]}")
# the app's assets go into the package too: Robolectric reads them from there
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/resources.ap_" \
    --extra-packages "$extra"

{
    echo "android_merged_manifest=$base/src/main/AndroidManifest.xml"
    echo "android_resource_apk=$target/resources.ap_"
    echo "android_custom_package=com.minotor.app"
    if [ -d "$base/src/main/assets" ]; then
        echo "android_merged_assets=$base/src/main/assets"
    fi
} > "$target/test-classes/com/android/tools/test_config.properties"
