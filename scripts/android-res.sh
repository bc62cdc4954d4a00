#!/usr/bin/env bash
# Android build step run by Maven (maven-antrun-plugin, phase generate-sources), after
# maven-dependency-plugin has copied the AARs to target/aar/{main,test} and unpacked the
# platform resource table (resources.arsc + AndroidManifest.xml of android-all 14) to
# target/android-platform.
#
#  1. explodes every AAR; puts its classes.jar (+ libs/*.jar) into target/classes
#     (test-scope AARs, e.g. androidx.test:monitor, into target/test-classes);
#  2. compiles the app's and every library's res/ with aapt2 (Debian package "aapt"),
#     links them into target/<name>.ap_ (the resource APK Robolectric loads) and
#     generates R.java for the app package and, via --extra-packages, for every
#     library package (library code reads its own R.styleable/R.id at runtime) and for the
#     app's own packages in $ANDROID_EXTRA_PACKAGES (colon-separated: code that imports another R);
#  3. compiles the R classes into target/classes;
#  4. writes target/test-classes/com/android/tools/test_config.properties for
#     Robolectric's default (binary) resource mode.
#
# usage: android-res.sh <basedir> <build-dir> <app-package> <apk-name>
set -euo pipefail

BASE=$1
T=$2
APP_PACKAGE=$3
APK_NAME=$4
AAPT2=${AAPT2:-aapt2}
JAVAC=${JAVA_HOME:+$JAVA_HOME/bin/}javac

command -v "$AAPT2" >/dev/null || { echo "android-res.sh: $AAPT2 not found: apt-get install -y aapt" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-res.sh: unzip not found: apt-get install -y unzip" >&2; exit 1; }

# up to date? (nothing newer than the last run's stamp, and the classes are still there)
STAMP=$T/android-res.stamp
if [ -e "$STAMP" ] && [ -e "$T/classes/${APP_PACKAGE//.//}/R.class" ] && [ -e "$T/$APK_NAME" ] &&
   [ -e "$T/test-classes/com/android/tools/test_config.properties" ] &&
   [ -z "$(find "$BASE/pom.xml" "$0" "$BASE/src/main/AndroidManifest.xml" "$BASE/src/main/res" "$T/aar" \
            $( [ -d "$BASE/src/main/assets" ] && echo "$BASE/src/main/assets") -newer "$STAMP" -print -quit)" ]; then
  echo "android-res.sh: up to date"
  exit 0
fi
rm -f "$STAMP"

X=$T/aar-exploded
FLAT=$T/res-flat
GEN=$T/generated-sources/r
rm -rf "$X" "$FLAT" "$GEN"
mkdir -p "$X/main" "$X/test" "$FLAT" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

# ---- 1. AARs: explode, classes onto the class path -------------------------------
explode() { # $1 = main|test, $2 = classes dir
  local aar name
  for aar in "$T/aar/$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    mkdir -p "$X/$1/$name"
    unzip -q -o "$aar" -d "$X/$1/$name"
    for jar in "$X/$1/$name/classes.jar" "$X/$1/$name"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -q -o "$jar" -d "$2" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' \
        2> >(grep -v 'caution: excluded filename not matched' >&2)
    done
  done
}
explode main "$T/classes"
explode test "$T/test-classes"

# ---- 2. resources ------------------------------------------------------------------
# the platform table to link against: $ANDROID_PLATFORM_APK if set, else a zip (aapt2 -I wants one)
# of the 2 files unpacked from android-all 14 by maven-dependency-plugin
PLATFORM=${ANDROID_PLATFORM_APK:-}
if [ -z "$PLATFORM" ]; then
  PLATFORM=$T/android-platform.apk
  (cd "$T/android-platform" && "${JAVA_HOME:+$JAVA_HOME/bin/}jar" cfM0 "$PLATFORM" resources.arsc AndroidManifest.xml)
fi

# aapt2 10 does not know <macro> (AAPT2 7.0+): expand macros textually (Material 1.7+ uses them)
expand_macros() { # $1 = res dir
  grep -rlq '<macro ' "$1" 2>/dev/null || return 0
  local defs
  defs=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$1"/values* | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#\1\t\2#')
  MACROS="$defs" perl -0pi -e '
    BEGIN { %m = map { split /\t/, $_, 2 } grep { length } split /\n/, $ENV{MACROS};
            for my $k (keys %m) { my $n = 0; while ($m{$k} =~ m#^\@macro/(\S+)$# && $n++ < 20) { $m{$k} = $m{$1} } } }
    s#^[ \t]*<macro name="[^"]+">[^<]*</macro>[ \t]*\n##mg;
    s#\@macro/([A-Za-z0-9_.]+)#exists $m{$1} ? $m{$1} : "\@macro/$1"#ge;
  ' $(grep -rl -e '<macro ' -e '@macro/' "$1")
}

PACKAGES=()
LIB_FLATS=()
for d in "$X/main"/*/; do
  d=${d%/}
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # a library needs its own R class if it has resources (R.txt non-empty)
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then PACKAGES+=("$pkg"); fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    expand_macros "$d/res"
    LIB_FLATS+=("$FLAT/$(basename "$d").zip")
  fi
done
for pkg in ${ANDROID_EXTRA_PACKAGES//:/ }; do PACKAGES+=("$pkg"); done
# compile each library's res/ (2 at a time), then the app's
printf '%s\n' "${LIB_FLATS[@]}" | xargs -P 2 -I{} sh -c 'n=$(basename "{}" .zip); "$0" compile --dir "$1/$n/res" -o "{}"' "$AAPT2" "$X/main"
"$AAPT2" compile --dir "$BASE/src/main/res" -o "$FLAT/app.zip"

LINK=("$AAPT2" link -o "$T/$APK_NAME" -I "$PLATFORM"
      --manifest "$BASE/src/main/AndroidManifest.xml"
      --java "$GEN" --output-text-symbols "$T/R.txt"
      --auto-add-overlay)
if [ ${#PACKAGES[@]} -gt 0 ]; then
  LINK+=(--extra-packages "$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)")
fi
for f in "${LIB_FLATS[@]}"; do LINK+=(-R "$f"); done
LINK+=(-R "$FLAT/app.zip")            # last overlay wins: the app overrides libraries
[ -d "$BASE/src/main/assets" ] && LINK+=(-A "$BASE/src/main/assets")
"${LINK[@]}" 2> >(grep -v "Unknown chunk type '200'" >&2)

# ---- 3. R classes ------------------------------------------------------------------
find "$GEN" -name R.java > "$T/r-sources.txt"
"$JAVAC" -nowarn -encoding UTF-8 --release 17 -d "$T/classes" @"$T/r-sources.txt" 2>&1 | grep -v '^warning: \[options\]\|^1 warning$' || true
[ -e "$T/classes/${APP_PACKAGE//.//}/R.class" ] || { echo "android-res.sh: R classes were not compiled" >&2; exit 1; }

# ---- 4. Robolectric's build-system config -------------------------------------------
ASSETS=$BASE/src/main/assets
[ -d "$ASSETS" ] || { ASSETS=$T/empty-assets; mkdir -p "$ASSETS"; }
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_resource_apk=$T/$APK_NAME
android_custom_package=$APP_PACKAGE
EOF
touch "$STAMP"
echo "android-res.sh: ${#LIB_FLATS[@]} library res dirs, ${#PACKAGES[@]} R packages -> $T/$APK_NAME"
