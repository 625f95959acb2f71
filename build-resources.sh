#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and links the
# resources with Debian's aapt into R classes and a resource package that Robolectric loads.
set -euo pipefail
target="$1"
extra_res="${2:-}"
base="$(cd "$(dirname "$0")" && pwd)"
aar="$target/aar"
mkdir -p "$aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
unpack() { # folder of .aar files, class output folder
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$aar/$(basename "$f" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d" && unzip -q -o "$f" -d "$d"
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"\s*\/>/d' -e '/<item name="android:lStar">/d' {} + 2>/dev/null || true
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -e "$j" ] && { unzip -q -o "$j" -d "$2" -x 'META-INF/*'; unzip -q -o "$j" 'META-INF/*.kotlin_module' -d "$2"; } 2>/dev/null || true
    done
  done
}
unpack "$target/aar-files/main" "$target/classes"
for f in "$target"/aar-files/test/*.aar; do
  [ -e "$f" ] || continue
  [ -e "$target/aar-files/main/$(basename "$f")" ] && continue
  mkdir -p "$target/aar-test" && cp "$f" "$target/aar-test/"
done
unpack "$target/aar-test" "$target/test-classes"
res=(); pkgs=()
for d in "$aar"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
mkdir -p "$base/src/main/assets"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" ${extra_res:+$( [ -n "$(ls -A "$extra_res" 2>/dev/null)" ] && echo "-S $extra_res")} "${res[@]}" \
  -A "$base/src/main/assets" -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$extra"
cfg="$target/test-classes/com/android/tools"
mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.valrero.proxy
PROPS
