#!/usr/bin/env bash
# Android pre-build step, run by exec-maven-plugin in the generate-sources phase (see pom.xml).
#
# Inputs, written just before by maven-dependency-plugin:build-classpath (one line, ':'-separated):
#   target/aar/main.list  the AAR files of scope compile/runtime, in Maven's dependency order
#   target/aar/test.list  the AAR files of scope test/provided (Robolectric's androidx.test:monitor)
# Outputs:
#   target/aar/<group path>/<artifact>/<version>/  each AAR unpacked (once)
#   target/classes, target/test-classes           the AARs' classes.jar + libs/*.jar contents
#   target/generated-sources/aapt                 R.java for the app package and each library package
#   target/aapt/resources.apk                     linked resources + binary manifest (+ assets),
#                                                 read by Robolectric (test_config.properties)
# Needs: aapt2, unzip, framework-res.apk (scripts/install-android-tools.sh installs them).
set -euo pipefail
cd "$(dirname "$0")/.."

T=${BUILD_DIR:-target}   # Maven's build directory (pom.xml passes it)
M2_REPO=${M2_REPO:-$HOME/.m2/repository}
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=src/main/AndroidManifest.xml
GEN=$T/generated-sources/aapt

for tool in aapt2 unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: run scripts/install-android-tools.sh" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: run scripts/install-android-tools.sh" >&2; exit 1; }
mkdir -p $T/aapt $T/aar

# The attrs the framework resources define. Debian's framework-res.apk is API 29: a library
# styleable that names a newer one (androidx.core >= 1.7: <attr name="android:lStar"/>, API 31)
# would fail to link, so such entries are renamed to a plain attr "android_<name>". The generated
# field (e.g. R.styleable.ColorStateListItem_android_lStar) keeps its name and simply never has a value,
# as on a device older than that attr.
FW_ATTRS=$T/aapt/framework-attrs.txt
if [ ! -s $FW_ATTRS ] || [ "$FRAMEWORK_RES" -nt $FW_ATTRS ]; then
  aapt2 dump resources "$FRAMEWORK_RES" 2>/dev/null \
    | sed -n 's#^ *resource 0x01[0-9a-f]* attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > $FW_ATTRS
fi
patch_new_framework_attrs() {
  local f a
  for f in "$1"/res/values*/*.xml; do
    [ -f "$f" ] || continue
    for a in $(grep -o '<attr name="android:[A-Za-z0-9_]*"/>' "$f" | sed 's/.*android:\([A-Za-z0-9_]*\).*/\1/' | sort -u); do
      grep -qx "$a" $FW_ATTRS && continue
      echo "android-resources: $f: android:$a is newer than $FRAMEWORK_RES, renamed to android_$a"
      # first occurrence declares the attr, later ones only reference it
      sed -i -e "0,/<attr name=\"android:$a\"\/>/s//<attr name=\"android_$a\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"\/>/" \
             -e "s/<attr name=\"android:$a\"\/>/<attr name=\"android_$a\"\/>/g" "$f"
    done
  done
}

# unpack LIST CLASSES_DIR: unpacks each listed AAR once and copies the classes of its classes.jar and
# libs/*.jar into CLASSES_DIR; sets DIRS to the unpacked directories, in list order. When the list
# differs from the previous build's (a dependency changed), CLASSES_DIR is emptied first so that no
# class of an old version stays behind (Maven's compiler then recompiles the project's own classes).
unpack() {
  local list=$1 classes=$2 aar rel dir jar aars=()
  DIRS=()
  if [ -f "$list.done" ] && ! cmp -s "$list" "$list.done"; then rm -rf "$classes"; fi
  mkdir -p "$classes"
  [ -s "$list" ] && IFS=: read -r -a aars < "$list" || true   # the list has no trailing newline
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    rel=${aar#"$M2_REPO"/}; rel=${rel%/*}                       # group/path/artifact/version
    [ "$rel" != "${aar%/*}" ] || rel=$(basename "$aar" .aar)   # AAR outside the local repository
    dir=$T/aar/$rel
    if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
      rm -rf "$dir" && mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      patch_new_framework_attrs "$dir"
      touch "$dir/.unpacked"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
    done
    rm -f "$classes/META-INF/MANIFEST.MF"
    DIRS+=("$dir")
  done
  cp "$list" "$list.done" 2>/dev/null || true
}

unpack $T/aar/test.list $T/test-classes
unpack $T/aar/main.list $T/classes
main_dirs=("${DIRS[@]}")

# aapt2: compile each library's res/ once (cached beside it) and the app's res/ every time, then
# link them as overlays, of which later ones win: dependencies first, dependents later, the app last.
overlays=()
packages=()   # library packages that get an R class: those whose R.txt is not empty
for ((i=${#main_dirs[@]}-1; i>=0; i--)); do
  dir=${main_dirs[$i]}
  if [ -d "$dir/res" ]; then
    [ -f "$dir/res.flat.zip" ] || aapt2 compile --dir "$dir/res" -o "$dir/res.flat.zip"
    overlays+=(-R "$dir/res.flat.zip")
  fi
done
for dir in "${main_dirs[@]}"; do
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -n "$pkg" ]; then packages+=("$pkg"); fi
  fi
done
rm -f $T/aapt/app-res.flat.zip
aapt2 compile --dir src/main/res -o $T/aapt/app-res.flat.zip
overlays+=(-R $T/aapt/app-res.flat.zip)

extra=()
if [ ${#packages[@]} -gt 0 ]; then extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")"); fi
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi

rm -rf $T/aapt/java && mkdir -p $T/aapt/java
aapt2 link -I "$FRAMEWORK_RES" --manifest "$MANIFEST" --auto-add-overlay "${overlays[@]}" "${assets[@]}" \
  --java $T/aapt/java "${extra[@]}" --output-text-symbols $T/aapt/R.txt -o $T/aapt/resources.apk
# Replace the R sources only when they changed, so that an unchanged build does not recompile them.
if ! diff -rq $T/aapt/java "$GEN" >/dev/null 2>&1; then
  rm -rf "$GEN" && mkdir -p "$(dirname "$GEN")" && cp -r $T/aapt/java "$GEN"
fi
echo "android-resources: ${#main_dirs[@]} AARs, R for $(( ${#packages[@]} + 1 )) packages, $T/aapt/resources.apk"
