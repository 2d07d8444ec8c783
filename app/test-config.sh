#!/bin/bash
# Tells Robolectric where the linked resources and the manifest are, and puts the classes of
# androidx.test:monitor (an AAR that Robolectric brings) on the test class path.
set -e
root="$(cd "$1" && pwd)"; target="$2"; repo="$3"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.privovio.androidflowbii
PROPS
for aar in "$repo"/androidx/test/monitor/1.8.0/monitor-1.8.0.aar; do
    tmp="$target/monitor"
    mkdir -p "$tmp"
    unzip -q -o "$aar" classes.jar -d "$tmp"
    unzip -q -o "$tmp/classes.jar" -d "$target/test-classes" -x 'META-INF/*'
done
