#!/bin/bash
# Unpacks each AAR (classes.jar into the class output, res/ and the manifest beside it) and runs
# Debian's aapt for R over the app's resources and the AARs', with their packages as extras, and
# the assets of the jars in AARS_DIR/jars.
# Usage: aars.sh AARS_DIR CLASSES_DIR R_SOURCES_DIR RESOURCES_AP
set -e
aars=$1; classes=$2; rdir=$3; ap=$4
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$classes" "$rdir" "$aars/x"
res_args=(); pkgs=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); out="$aars/x/$name"
  if [ ! -f "$out/.done" ]; then
    rm -rf "$out"; mkdir -p "$out"
    (cd "$out" && jar xf "$aar")
    [ -f "$out/classes.jar" ] && (cd "$classes" && jar xf "$out/classes.jar" && rm -rf META-INF)
    # aapt v1 takes neither <id name="x"/> nor a format on a framework attr in values, nor an
    # @id/ that comes before its @+id/ in a layout.
    if [ -d "$out/res" ]; then
      find "$out/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
      find "$out/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$out/.done"
  fi
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    res_args+=(-S "$out/res")
    pkgs+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
  fi
done
# A jar's assets (the map's marks in map2d's) go into the package, as Android's build puts them.
rm -rf "$aars/assets"; mkdir -p "$aars/assets"
for jar in "$aars"/jars/*.jar; do (cd "$aars" && jar xf "$jar" assets); done
# Stand-ins in stubs/ whose R the app's code names.
pkgs+=(com.wang.avi com.faceunity)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" -A "$aars/assets" --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$rdir" -F "$ap"
