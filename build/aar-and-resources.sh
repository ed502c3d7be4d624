#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes into the class folders, resources for aapt), gathers
# the assets, then runs Debian's aapt to make R for the app and each AAR package, and the resource
# apk Robolectric loads.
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
# the app's assets, plus the script libraries its pages name, taken from the npm registry
assets="$out/assets"; mkdir -p "$assets/editor_md/css" "$assets/editor_md/lib"
cp -r "$base/src/main/assets/." "$assets/"
npm_package() { # $1 name, $2 version: unpacked into $out/npm/$1/package
  if [ ! -d "$out/npm/$1/package" ]; then
    mkdir -p "$out/npm/$1"
    (cd "$out/npm/$1" && tar xzf "$(npm pack --silent "$1@$2")")
  fi
}
npm_package jquery 1.9.1
npm_package editor.md 1.5.0
cp "$out/npm/jquery/package/jquery.min.js" "$assets/jquery-1.9.1.min.js"
e="$out/npm/editor.md/package"
cp "$e/editormd.js" "$e/editormd.min.js" "$assets/editor_md/"
cp "$e"/lib/{marked,prettify,raphael,underscore,sequence-diagram,flowchart,jquery.flowchart}.min.js "$assets/editor_md/lib/"
cp "$e/css/editormd.preview.min.css" "$e/examples/css/style.css" "$assets/editor_md/css/"
cp -r "$e/fonts" "$assets/editor_md/"
mkdir -p "$out/generated-sources/r"
# us.feras.mdv: a few first-commit files name the app's resources through that R
extra=$(IFS=:; echo "${main_packages[*]}"):us.feras.mdv
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${main_res[@]}" -A "$assets" \
  --extra-packages "$extra" -J "$out/generated-sources/r" -F "$out/resources.ap_"
