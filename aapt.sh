#!/usr/bin/env bash
# Unpack the AAR dependencies, put their classes on the class path, run Debian's aapt over
# app + library res/, write Robolectric's test_config.properties.
# Runs in generate-sources (exec-maven-plugin), after dependency:build-classpath has written
# target/aar-list.txt: the resolved .aar files, in Maven's resolution order.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target="$base/target"
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aars="$target/aars"
gen="$target/generated-sources/r"
# start clean so no class or resource of an earlier dependency set survives
rm -rf "$aars" "$gen" "$target/classes"
mkdir -p "$aars" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S "$base/src/main/res")   # the first -S wins: app first, then libraries in Maven's order
lib_res=()
pkgs=()
IFS=':' read -r -a list < "$target/aar-list.txt" || true   # the file has no final newline
for aar in "${list[@]}"; do
  [ -n "$aar" ] || continue
  # .../<group>/<artifact>/<version>/<artifact>-<version>.aar -> <group-last>.<artifact>-<version>
  IFS='/' read -r -a parts <<< "$aar"; n=${#parts[@]}
  dir="$aars/${parts[n-4]}.${parts[n-3]}-${parts[n-2]}"
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # library classes (and any jars bundled in libs/) go straight into target/classes,
  # which is on both the compile and the test class path
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/classes"; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res"); lib_res+=("$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # a library needs its own R class if it declares any resource symbol
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then pkgs+=("$pkg"); fi
done
rm -rf "$target/classes/META-INF"

# rewrite aapt2-only syntax in the library resources into what aapt1 accepts
if [ ${#lib_res[@]} -gt 0 ]; then python3 "$base/normalize-res.py" "$framework" "$target/normalize-report.txt" "${lib_res[@]}"; fi

assets="$base/src/main/assets"; asset_args=()
if [ -d "$assets" ]; then asset_args=(-A "$assets"); else assets="$target/no-assets"; mkdir -p "$assets"; fi
extra=$(IFS=':'; echo "${pkgs[*]}")
cmd=(aapt package -f -m --auto-add-overlay
  -M "$base/src/main/AndroidManifest.xml"
  "${res_args[@]}" "${asset_args[@]}"
  -I "$framework"
  --extra-packages "$extra"
  -J "$gen" -F "$target/resources.ap_")
printf '%q ' "${cmd[@]}" > "$target/aapt-command.txt"
"${cmd[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$assets
android_resource_apk=$target/resources.ap_
android_custom_package=jaldedor.alumnos.muralweb.gaia.gmuralweb
PROPS
