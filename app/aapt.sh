#!/bin/bash
# Links src/main/res with every AAR's res folder through Debian's aapt (v1): R.java for the app,
# for each library package and for the project's own packages that import their R, and the
# resource apk that Robolectric loads.
set -e
root="$1"; libs="$2"; target="$3"
out="$target/generated-sources/r"
rm -rf "$out"; mkdir -p "$out"
res_args=()
packages="com.privovio.loginlibrary:com.privovio.cunstomgroup:com.privovio.captcha:com.privovio.remoteconfig_library"
for dir in "$libs"/aar/*/; do
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    if [ -f "$dir/AndroidManifest.xml" ]; then
        pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
        [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
done
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$out" --extra-packages "$packages" \
    -F "$target/resources.ap_"
