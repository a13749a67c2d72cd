#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): unpacks the AARs that Maven copied to
# target/aar, puts their classes into target/classes, and runs Debian's aapt over the app's
# resources and theirs to make R (target/generated-sources/r) and target/resources.ap_,
# plus the test_config.properties that Robolectric's binary resource mode reads.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
mkdir -p "$t/classes" "$t/aar-x" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res_args=() packages=()
for aar in "$t"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  x=$t/aar-x/$name
  if [ ! -f "$x/.done" ] || [ "$aar" -nt "$x/.done" ]; then
    rm -rf "$x" && mkdir -p "$x"
    unzip -q -o "$aar" -d "$x"
    for jar in "$x"/classes.jar "$x"/libs/*.jar; do
      # exit code 11: the jar holds nothing outside META-INF
      [ ! -f "$jar" ] || unzip -qq -o "$jar" -x 'META-INF/*' -d "$t/classes" || [ $? -eq 11 ]
    done
    touch "$x/.done"
  fi
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    res_args+=(-S "$x/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
  fi
done
packages+=(com.pelraria.business com.sh.sdk.shareinstall)
extra=$(IFS=:; echo "${packages[*]}")

mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.drarelin.mmwq
PROPS

# The stand-in of com.melrorex.Wipe's native library (stubs/wipe.c), loaded from
# target/native through java.library.path.
jdk=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$t/native"
gcc -shared -fPIC -I"$jdk/include" -I"$jdk/include/linux" -o "$t/native/libwipe.so" stubs/wipe.c
