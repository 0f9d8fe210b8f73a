#!/usr/bin/env bash
# Links the app's resources with those of the AARs under Debian's aapt: writes R.java for the app, for its own
# modules that read their own R, and for every library whose AAR has an R.txt; packs the resource apk and
# the test_config.properties that points Robolectric at it. Usage: aapt.sh ROOT AAR_DIR TARGET_DIR
set -euo pipefail
root=$1 aars=$2 target=$3
framework=/usr/share/android-framework-res/framework-res.apk
gen="$target/generated-sources/r"
apk="$target/resources.ap_"
stamp="$target/.aapt-stamp"
if [ -f "$stamp" ] && [ -z "$(find "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$aars" -newer "$stamp" -print -quit)" ]; then
  exit 0
fi
args=(-S "$root/src/main/res")
packages=com.elvaren.rehost:com.elvaren.crawler
for dir in "$aars"/*/; do
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -1)
  case "$pkg" in android.support.*) continue ;; esac  # the old support library lends classes only
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  [ -s "$dir/R.txt" ] && [ -n "$pkg" ] && packages="$packages:$pkg"
done
rm -rf "$gen"; mkdir -p "$gen" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  "${args[@]}" -I "$framework" -J "$gen" --extra-packages "$packages" -F "$apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$apk
android_custom_package=com.velvilin.jxbfield
PROPS
touch "$stamp"
