#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes on the class path
# and links src/main/res with their resources by Debian's aapt into target/resources.ap_,
# the resource package that Robolectric reads, generating the R classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/aar/x"

unpack() { # aar, class folder
  local name; name=$(basename "$1" .aar)
  local dir=$T/aar/x/$name
  [ -f "$dir/.done" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir/cls"
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dir/cls"
  done
  for m in "$dir"/cls/META-INF/*.kotlin_module; do
    [ -f "$m" ] && mv "$m" "$dir/cls/META-INF/$name.kotlin_module"
  done
  if [ -d "$dir/res" ]; then # aapt1 does not read two aapt2 forms
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr[^>]*name="android:/ s# format="[^"]*"##' {} +
  fi
  cp -r "$dir/cls/." "$2/"
  touch "$dir/.done"
}

for aar in "$T"/aar/main/*.aar; do unpack "$aar" "$T/classes"; done
for aar in "$T"/aar/test/*.aar; do
  [ -f "$T/aar/main/$(basename "$aar")" ] || unpack "$aar" "$T/test-classes"
done

res=(-S src/main/res)
packages=com.talnebex.lib.qnrtc
for aar in "$T"/aar/main/*.aar; do
  dir=$T/aar/x/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

gen=$T/generated-sources
rm -rf "$gen/r" "$gen/r-kt" "$gen/r-all"; mkdir -p "$gen/r-all" "$gen/r-kt/com/talnebex/lib/qnrtc"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${res[@]}" \
  -J "$gen/r-all" --extra-packages "$packages" -F "$T/resources.ap_"
# The app's own R (com.talnebex.app.student, com.talnebex.app.base) is kept in the source tree.
rm -f "$gen/r-all/com/talnebex/app/student/R.java"
mv "$gen/r-all/com/talnebex/lib/qnrtc/R.java" "$gen/r-kt/com/talnebex/lib/qnrtc/"
mv "$gen/r-all" "$gen/r"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.talnebex.app.student
PROPS
