#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class folders, resources for aapt), then runs
# Debian's aapt to make R for the app and each AAR package, and the resource apk Robolectric loads.
# Arguments: project folder, build folder, framework-res.apk.
set -euo pipefail
base=$1; out=$2; framework=$3
packages=(); resdirs=()
unpack() { # $1 folder of AARs, $2 class folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$out/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && { unzip -q -o "$jar" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
      done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      resdirs+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
}
unpack "$out/aar" "$out/classes"
main_res=("${resdirs[@]}"); main_packages=("${packages[@]}")
resdirs=(); packages=()
unpack "$out/test-aar" "$out/test-classes"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$out/generated-sources/r"
extra=$(IFS=:; echo "${main_packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${main_res[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
