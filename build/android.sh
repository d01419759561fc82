#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin in generate-sources):
# unpacks the served AARs' classes onto the class path, links the app's and the AARs'
# resources with Debian's aapt into R.java and target/resources.ap_, gives each AAR
# package an R that extends the app's, and writes the test config Robolectric reads.
# Usage: build/android.sh FRAMEWORK_RES_APK TEST_AAR...
set -euo pipefail
cd "$(dirname "$0")/.."
fw=$1; shift
t=$PWD/target; x=$t/aar-x; gen=$t/generated-sources/r
rm -rf "$x" "$gen"; mkdir -p "$x" "$gen" "$t/classes" "$t/test-classes"

unpack() { # AAR, folder its classes go to
  local d=$x/$(basename "$1" .aar)
  mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$2"
  done
  rm -f "$2/module-info.class"
}

res=(-S src/main/res); pkgs=()
for f in "$t"/aars/*.aar; do
  unpack "$f" "$t/classes"
  d=$x/$(basename "$f" .aar)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
# aapt 1 reads resources made for aapt2 after two rewrites: no format= on android: attrs,
# forward @id/ references as @+id/ outside values/
find "$x" -path '*/res/*' -name '*.xml' -print0 | xargs -0 sed -i -E \
  -e 's/<attr format="[a-z|]*" name="(android:[A-Za-z]*)"/<attr name="\1"/g'
find "$x" -path '*/res/*' -name '*.xml' ! -path '*/values*' -print0 | xargs -0 sed -i 's/"@id\//"@+id\//g'
for f in "$@"; do unpack "$f" "$t/test-classes"; done

# androidx.core names android:lStar, which API 29's framework-res lacks: a tiny
# package "android" declares it under its real id
l=$t/lstar; mkdir -p "$l/res/values"
echo '<manifest package="android"/>' > "$l/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$l/res/values/attrs.xml"
aapt package -f -x -M "$l/AndroidManifest.xml" -S "$l/res" -I "$fw" -F "$l/lstar.apk"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I "$fw" -I "$l/lstar.apk" -J "$gen" -F "$t/resources.ap_"

app=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | head -1 | cut -d'"' -f2)
appR=$gen/${app//.//}/R.java
sed -i 's/public static final class/public static class/' "$appR"
kinds=$(grep -o 'public static class [a-z_]*' "$appR" | awk '{print $4}')
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = "$app" ] && continue
  mkdir -p "$gen/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for k in $kinds; do echo "  public static class $k extends $app.R.$k {}"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done

mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<CFG
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=$app
CFG
