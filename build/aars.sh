#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, generate-sources). Maven puts no AAR on a class path, so this
# unpacks each AAR that maven-dependency-plugin copied to target/aars/{main,test}: its classes.jar
# and libs/*.jar into target/classes or target/test-classes, its res/ and manifest beside it.
# Then one aapt call makes the R classes of the app and of every AAR that has resources.
set -euo pipefail
target=$1
framework=$2
gen=$target/generated-sources/aapt
rm -rf "$target/aars/x" "$gen"
mkdir -p "$gen" "$target/aapt" "$target/classes" "$target/test-classes"
resargs=()
pkgs=()
for scope in main test; do
  out=$target/classes
  [ "$scope" = test ] && out=$target/test-classes
  for aar in "$target/aars/$scope"/*.aar; do
    # the test folder holds the main AARs too
    if [ "$scope" = test ] && [ -f "$target/aars/main/$(basename "$aar")" ]; then continue; fi
    dir=$target/aars/x/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" classes.jar 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    if [ "$scope" = main ] && [ -d "$dir/res" ]; then
      # aapt v1 reads neither <id name="x"/> nor android:lStar (API 31)
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e '/<attr name="android:lStar"/d' {} +
      resargs+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -I "$framework" \
  -S src/main/res "${resargs[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$gen" -F "$target/aapt/resources.ap_"
