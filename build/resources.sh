#!/usr/bin/env bash
# Build step that Maven runs at generate-sources (see pom.xml): unpacks every AAR, puts its classes
# on the class path (target/classes), makes R for the app and for every library with Debian's aapt,
# the resource table Robolectric loads, and the test_config.properties that points Robolectric at it.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=() pkgs=()
for a in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes" -x 'META-INF/*'
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  for v in "$d"/res/values*/values*.xml; do
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g;
      s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g;
      s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' "$v"
  done
  res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" "${assets[@]}"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.cnlaunch.xxoscilloscope
PROPS
