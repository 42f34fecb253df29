# Run by the build (exec-maven-plugin, generate-sources): unpacks each AAR's classes onto the class
# path and has aapt make R for the app and every library package, the app's res first so it wins.
set -e
B=$(pwd); T=$B/target; X=$T/aar-x; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$X" "$T/r-gen"; mkdir -p "$X" "$T/r-gen" "$T/classes" "$T/test-classes/com/android/tools"
RES="-S $B/src/main/res"; PKGS=""
for a in "$T"/aar/*/*.aar; do
  d=$X/$(basename "$a" .aar); out=$T/classes
  case "$a" in */aar/test/*) out=$T/test-classes;; esac
  unzip -q -o "$a" -d "$d"
  unzip -q -o "$d/classes.jar" -d "$out"
  if [ -n "$(ls "$d/res" 2>/dev/null)" ]; then RES="$RES -S $d/res"; fi
  if [ -s "$d/R.txt" ]; then PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; fi
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" $RES \
  -I $FW -J "$T/r-gen" --extra-packages "${PKGS#:}" -F "$T/resources.ap_"
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$B/src/main/AndroidManifest.xml")
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" "$PKG" > "$T/test-classes/com/android/tools/test_config.properties"
