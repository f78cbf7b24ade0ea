#!/bin/sh
# Makes R for the app and for every library package with resources, and the resources .ap_ Robolectric loads.
# Usage: aapt.sh <basedir> <build dir> <unpacked AAR dir> <framework-res.apk>
set -e
base=$1; target=$2; aars=$3; framework=$4
AAPT=${AAPT:-aapt}
command -v "$AAPT" >/dev/null 2>&1 || { echo "aapt is missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install -y android-framework-res" >&2; exit 1; }
gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
sup=$aars/com/android/support
dirs=""
for lib in design appcompat-v7 recyclerview-v7 transition cardview-v7 coordinatorlayout support-compat; do
  [ -d "$sup/$lib/28.0.0/res" ] && dirs="$dirs $sup/$lib/28.0.0/res"
done
for res in $(find "$aars" -type d -name res -path '*/res' | sort); do
  case " $dirs " in *" $res "*) continue;; esac
  [ -n "$(ls -A "$res")" ] && dirs="$dirs $res"
done
assets=""; [ -d "$base/src/main/assets" ] && assets="-A $base/src/main/assets"
overlays=""; for d in $dirs; do overlays="$overlays -S $d"; done
pkgs=$(for txt in $(find "$aars" -name R.txt -size +0); do
  sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname "$txt")/AndroidManifest.xml" | head -n 1
done | sort -u | tr '\n' ':' | sed 's/:$//')
echo "aapt -S order: src/main/res$dirs"
echo "aapt extra packages: $pkgs"
"$AAPT" package -f -m --auto-add-overlay --extra-packages "$pkgs" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" $overlays $assets \
  -I "$framework" -J "$gen" --output-text-symbols "$target" -F "$target/resources.ap_"
