#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars and puts their classes in target/classes, links the
# app's and the AARs' resources with Debian's aapt into R.java files and target/resources.ap_, and writes
# the test config through which Robolectric finds the resources, manifest and assets.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res_args=() packages=()
for f in "$t"/aars/*.aar; do
  dir=$t/aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$dir"
  unzip -q -o "$dir/classes.jar" -d "$t/classes"
  if [ -d "$dir/res" ]; then
    # aapt v1 reads neither a format on an android: attr inside declare-styleable nor @id to a later id.
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's/<attr (format="[^"]*" )?name="(android:[^"]*)"( format="[^"]*")?/<attr name="\2"/g' {} +
    find "$dir/res" -name '*.xml' -path '*layout*' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res_args+=(-S "$dir/res")
  fi
  package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # The project holds its own R classes in androidx.savedstate and androidx.drawerlayout.
  case "$package" in androidx.savedstate|androidx.drawerlayout) continue ;; esac
  [ -s "$dir/R.txt" ] && packages+=("$package")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
# The project holds com.ixnemex.app.R$styleable itself: drop the generated one.
perl -0pi -e 's/\n    public static final class styleable \{.*?\n    \};?\n/\n/s' "$t/generated-sources/r/com/ixnemex/app/R.java"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.ixnemex.app
PROPS
