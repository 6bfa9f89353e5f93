#!/usr/bin/env bash
# Compiles the app's resources and those of the unpacked AARs with Debian's aapt:
# the R classes (the app's and each AAR's package) and the resources apk Robolectric reads.
# Usage: aapt.sh <unpacked AAR folder> <R folder> <resources apk> <framework-res.apk>
set -euo pipefail
aars=$1 rdir=$2 apk=$3 framework=$4
args=() packages=()
for manifest in $(find "$aars" -name AndroidManifest.xml | sort); do
  dir=$(dirname "$manifest")
  [ -d "$dir/res" ] || continue
  args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${args[@]}" ${extra:+--extra-packages "$extra"} -J "$rdir" -F "$apk"
