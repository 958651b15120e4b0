#!/usr/bin/env bash
# Unpacks the AARs that copy-dependencies put into android-libs/target/aar-files (and android-libs/libs/*.aar):
# AARs still built on android.support.* are jetified first; each AAR's res/, R.txt and manifest go to
# target/aars/<name>/ for aapt, and its classes.jar and libs/*.jar to target/classes.
set -euo pipefail
cd "$(dirname "$0")/../android-libs"
T=target
rm -rf "$T/aars" "$T/aar-jetified" "$T/classes"
mkdir -p "$T/aars" "$T/aar-jetified" "$T/classes"
jetify=()
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  case "$name" in androidx.*|com.google.android.material.*|com.android.support.*) continue ;; esac
  probe="$T/jetify-probe.jar"
  rm -f "$probe"; unzip -p "$aar" classes.jar > "$probe" 2>/dev/null || true
  if (set +o pipefail; unzip -p "$probe" 2>/dev/null | grep -aq 'android/support/' \
     || unzip -p "$aar" 'res/*' AndroidManifest.xml 2>/dev/null | grep -aq 'android\.support\.'); then
    jetify+=("$aar" "$T/aar-jetified/$name.aar")
  fi
done
if [ ${#jetify[@]} -gt 0 ]; then
  java -cp "$(cat "$T/jetifier.classpath")" ../scripts/Jetify.java "${jetify[@]}"
fi
for aar in "$T"/aar-files/*.aar libs/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  if [ -f "$T/aar-jetified/$name.aar" ]; then aar="$T/aar-jetified/$name.aar"; fi
  out="$T/aars/$name"
  mkdir -p "$out"
  unzip -qo "$aar" -d "$out" -x 'jni/*'
  for jar in "$out/classes.jar" "$out"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # An empty classes.jar (Bugly keeps its classes in libs/) makes unzip exit 1 with a warning only.
    unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' || [ $? -le 1 ]
  done
  if [ -d "$out/res" ]; then bash ../scripts/aapt1-fix-res.sh "$out/res"; fi
done
for jar in libs/*.jar; do
  if [ -f "$jar" ]; then unzip -qo "$jar" -d "$T/classes" -x 'META-INF/*'; fi
done
