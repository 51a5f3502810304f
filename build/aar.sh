#!/bin/bash
# Unzips the AARs that Maven copied (classes into the class path) and runs Debian's aapt 1 to make R.java and
# the compiled resources. Usage: aar.sh main|test <basedir> <target>
set -e
mode=$1; base=$2; target=$3
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res"; exit 1; }
if [ "$mode" = test ]; then src=$target/aar-test-files; out=$target/test-classes; else src=$target/aar-files; out=$target/classes; fi
mkdir -p "$out" "$target/aar"
shopt -s nullglob
for f in "$src"/*.aar "$src"/*.apklib; do
  d=$target/aar/$(basename "$f")
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    case "$j" in *android-support-v4.jar) continue;; esac
    [ -f "$j" ] || continue
    unzip -qo "$j" -x 'META-INF/*' -d "$out"
  done
  if [ -d "$d/src" ]; then
    mkdir -p "$target/generated-sources/apklib"; cp -r "$d/src/." "$target/generated-sources/apklib/"
  fi
done
[ "$mode" = test ] && exit 0
# viewpagerindicator: a private method that hides a hidden API of android-all's LinearLayout
ics=$target/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java
[ -f "$ics" ] && sed -i 's/hasDividerBeforeChildAt/vpiHasDividerBeforeChildAt/g' "$ics"
args=(-S "$base/src/main/res"); pkgs=()
for d in "$target"/aar/*; do
  if [ -d "$d/res" ] && [ -n "$(find "$d/res" -type f | head -1)" ]; then
    args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${args[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"
