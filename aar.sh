#!/bin/sh
# Runs at generate-sources, after maven-dependency-plugin:copy-dependencies put every .aar of the
# project into <build>/aars/<scope>/ (useSubDirectoryPerScope).
#  - each aar's classes.jar is extracted into <build>/classes (compile/runtime scope: javac sees them as
#    already-compiled classes in the output dir, surefire/Robolectric load them at runtime) or into
#    <build>/test-classes (test scope, e.g. androidx.test:monitor pulled in by Robolectric);
#  - one aapt run packages src/main/res plus every library res/ dir into <build>/resources.ap_ and writes
#    R.java for the app and (--extra-packages) for every library package, all with the same ids.
# usage: sh aar.sh <build dir> <framework-res.apk|android.jar> [jar tool, used when unzip is missing]
set -eu
mkdir -p "$1"; B=$(cd "$1" && pwd); FW=$2; JAR=${3:-jar}
X=$B/aars/x; GEN=$B/generated-sources/r
rm -rf "$X" "$GEN"
mkdir -p "$X" "$GEN" "$B/classes" "$B/test-classes"
if command -v unzip >/dev/null 2>&1; then
  unz() { unzip -q -o "$1" -d "$2"; }
else
  unz() { (cd "$2" && "$JAR" xf "$1"); }
fi
set --          # collects the "-S <lib>/res" arguments
PKGS=
for aar in "$B"/aars/*/*.aar; do
  [ -f "$aar" ] || continue
  scope=$(basename "$(dirname "$aar")")
  d=$X/$(basename "$aar" .aar)
  mkdir -p "$d"
  unz "$aar" "$d"
  if [ "$scope" = test ]; then out=$B/test-classes; else out=$B/classes; fi
  if [ -f "$d/classes.jar" ]; then
    unz "$d/classes.jar" "$out"
    rm -f "$out/META-INF/MANIFEST.MF"
  fi
  if [ "$scope" = test ]; then continue; fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then set -- "$@" -S "$d/res"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  PKGS=$PKGS${PKGS:+:}$pkg
done
set -x
aapt package -f -m -J "$GEN" -F "$B/resources.ap_" -M src/main/AndroidManifest.xml \
  -S src/main/res "$@" -I "$FW" --auto-add-overlay ${PKGS:+--extra-packages "$PKGS"}
{ set +x; } 2>/dev/null
rm -rf "$B/aars"   # scratch only; copy-dependencies refills it on the next build (no stale aars)
