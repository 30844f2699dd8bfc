#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into $2/aars (their classes into
# target/classes, androidx.test ones into target/test-classes) and runs aapt on src/main/res.
set -euo pipefail
base=$1; out=$2
classes=$out/classes; testclasses=$out/test-classes; work=$out/aar-unpacked
mkdir -p "$classes" "$testclasses" "$work" "$out/generated-sources/r"
res_args=(); pkgs=()
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$work/$name
  rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  dest=$classes; case $name in androidx.test*) dest=$testclasses;; esac
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qq -o "$jar" -d "$dest" || [ $? = 11 ]
  done
  case $name in androidx.test*) continue;; esac
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" -S "$base/src/main/res" "${res_args[@]}" \
  ${extra:+--extra-packages "$extra"}
