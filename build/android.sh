#!/usr/bin/env bash
# The Android part of the build, run by Maven (maven-antrun-plugin) at generate-sources:
# unpacks the AARs that maven-dependency-plugin copied to target/aar-files, puts their classes
# into target/classes (Maven puts no AAR on a class path), and runs aapt for R and the
# resource table that Robolectric reads.
set -euo pipefail
target=target
aars=$target/aars
mkdir -p "$aars" "$target/classes" "$target/generated-sources/r"
res=()
pkgs="$1"
for f in "$target"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=$aars/$n
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    [ "$n" = androidx.test.monitor ] || { [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$target/classes"; }
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$target/classes"; done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs="$pkgs:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$pkgs"
