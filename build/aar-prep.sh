#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied into class-path entries and R classes.
# args: <project.build.directory> <project.basedir> <android-all jar>
#   target/aar-files/main/*.aar  compile+runtime AARs  -> classes into target/classes, res into aapt
#   target/aar-files/test/*.aar  every AAR incl. test   -> test-only ones' classes into target/test-classes
# env: AAPT (default aapt), FRAMEWORK_RES (default Debian's framework-res.apk)
set -euo pipefail
B=$1; S=$2; ANDROID_ALL=$3
AAPT=${AAPT:-aapt}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
OUT=$B/aar; GEN=$B/generated-sources/r
rm -rf "$OUT" "$GEN"; mkdir -p "$OUT" "$GEN" "$B/classes" "$B/test-classes"
RES=(); PKGS=()
for a in "$B"/aar-files/test/*.aar; do
  n=$(basename "$a" .aar); d=$OUT/$n
  unzip -qo "$a" -d "$d"
  if [ -f "$B/aar-files/main/$n.aar" ]; then cls=$B/classes; else cls=$B/test-classes; fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$cls"; fi
  done
  if [ "$cls" = "$B/classes" ] && [ -n "$(find "$d/res" -type f 2>/dev/null | head -1)" ]; then
    # aapt2-only shorthand <id name="x"/> -> <item type="id" name="x"/> (aapt 1: "Found tag id where item is expected")
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      's#<id ([^>]*[^/])?/>#<item type="id" \1/>#g; s#<id ([^>]*)></id>#<item type="id" \1/>#g' {} +
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# SmartRefreshLayout 2.1.0 names pre-AndroidX support classes (Gradle's Jetifier would rename them)
python3 "$S/build/jetify.py" "$B/classes/com/scwang"
# jar metadata that must not leak into target/classes
rm -rf "$B"/classes/META-INF/MANIFEST.MF "$B"/classes/module-info.class "$B"/classes/META-INF/versions \
       "$B"/test-classes/META-INF/MANIFEST.MF "$B"/test-classes/module-info.class "$B"/test-classes/META-INF/versions
ASSETS=(); [ -d "$S/src/main/assets" ] && ASSETS=(-A "$S/src/main/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
"$AAPT" package -f -m --auto-add-overlay \
  -M "$S/src/main/AndroidManifest.xml" -S "$S/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" --extra-packages "$EXTRA" -J "$GEN" -F "$B/resources.ap_"
echo "aar-prep: $(ls "$B"/aar-files/test/*.aar | wc -l) AARs, R for app + ${#PKGS[@]} library packages"

# test run class path: android-all minus android.os.Build* (see the surefire comment in pom.xml)
NB=$B/android-all-nobuild.jar
if [ ! "$NB" -nt "$ANDROID_ALL" ]; then
  cp "$ANDROID_ALL" "$NB.tmp" && zip -q -d "$NB.tmp" 'android/os/Build.class' 'android/os/Build$*.class' && mv "$NB.tmp" "$NB"
fi
