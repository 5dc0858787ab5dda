#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied, puts their
# classes on the class path (target/classes, or target/test-classes for the test-only ones), makes
# R for the app and each library with Debian's aapt, and tells Robolectric where the resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=$PWD/target
RES=""
PKGS=""
unpack() { # unpack AAR_DIR CLASSES_DIR
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=${aar%.aar}
        rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
        done
        if [ -d "$d/res" ] && [ "$2" = "$T/classes" ]; then
            RES="$RES -S $d/res"
            PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
        fi
    done
}
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-classes"
# The app's res comes first, so that it wins over the libraries'.
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
    -S src/main/res $RES -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(echo "$PKGS" | cut -c2-)" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=prirotia.app.gageuniversitycollege
EOF
