#!/usr/bin/env bash
# Makes R (com.torleren.eatshow.R, com.torleren.chibo.R and the AARs' R classes, one set of ids)
# and target/resources.ap_ from ../src/main with Debian's aapt, linked against framework-res.apk.
set -e
cd "$(dirname "$0")"
libs="$1"; framework="$2"
res_args=()
while read -r dir; do [ -n "$dir" ] && res_args+=(-S "$dir"); done < "$libs/res-dirs"
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res_args[@]}" \
  -I "$framework" -J target/generated-sources/r \
  --extra-packages "com.torleren.chibo:$(cat "$libs/packages")" -F target/resources.ap_
