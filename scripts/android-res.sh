#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt (v1) against the API 29 framework-res.apk, together with
# the unpacked AARs' res: writes R.java for com.dramevik.rider, for the packages whose R the sources use
# (com.peltenor.baseutil, com.dorvivia.qdq) and for every AAR package, the resource apk, and the
# test_config.properties through which Robolectric finds the manifest and the apk.
set -euo pipefail
ROOT=$(cd "$(dirname "$0")/.." && pwd)
PKG=com.dramevik.rider
OUT="$ROOT/app/target/android"
GEN="$ROOT/app/target/generated-sources/r"
CFG="$ROOT/app/target/test-classes/com/android/tools"
rm -rf "$OUT/res" "$GEN"
mkdir -p "$OUT/res" "$GEN" "$CFG"
cp -r "$ROOT/src/main/res/." "$OUT/res/"
bash "$ROOT/scripts/aapt1-fix-res.sh" "$OUT/res"
res=(-S "$OUT/res")
pkgs=(com.peltenor.baseutil com.dorvivia.qdq)
for dir in $(ls -d "$ROOT"/android-libs/target/aars/*/ | sort); do
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
if [ -d "$ROOT/src/main/assets" ]; then assets=(-A "$ROOT/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" "${assets[@]}" \
  --custom-package "$PKG" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$GEN" -F "$OUT/resources.ap_"
cat > "$CFG/test_config.properties" <<CFG
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
CFG
