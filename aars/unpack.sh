#!/usr/bin/env bash
# Unpacks each AAR in TARGET/aar-files into TARGET/aar/NAME/, merges the classes of all of them
# and of the plain jars they need into TARGET/aar/android-libs.jar (androidx.test stays apart,
# for the tests), and writes for aapt: TARGET/aar/res-dirs (one resource folder a line) and
# TARGET/aar/packages (their packages, colon-separated, for --extra-packages).
set -e
target="$1"
rm -rf "$target/aar"; mkdir -p "$target/aar/merged"
: > "$target/aar/res-dirs"; packages=""
for f in "$target"/aar-files/*; do
  name=$(basename "$f"); name="${name%.*}"
  case "$f" in
    *.aar)
      mkdir -p "$target/aar/$name"
      (cd "$target/aar/$name" && jar xf "$f")
      jars="$target/aar/$name/classes.jar"
      if [ -d "$target/aar/$name/res" ] && [ -n "$(ls -A "$target/aar/$name/res")" ]; then
        echo "$target/aar/$name/res" >> "$target/aar/res-dirs"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$target/aar/$name/AndroidManifest.xml" | head -1)
        packages="${packages:+$packages:}$pkg"
      fi ;;
    *.jar) jars="$f" ;;
    *) continue ;;
  esac
  case "$name" in androidx.*) continue ;; esac
  for j in $jars; do [ -f "$j" ] && (cd "$target/aar/merged" && jar xf "$j"); done
done
rm -rf "$target/aar/merged/META-INF"
jar cf "$target/aar/android-libs.jar" -C "$target/aar/merged" .
echo "$packages" > "$target/aar/packages"
