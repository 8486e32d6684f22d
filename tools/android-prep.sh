#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin:copy-dependencies
# has copied every AAR, direct and transitive, to target/aars/<scope>/<groupId>.<artifactId>-<version>.aar.
# Does the part of the Android Gradle plugin's work that tests need:
#   1. every AAR's classes.jar (+ libs/*.jar) -> target/classes (test-scoped AARs -> target/test-classes),
#      so kotlinc, javac and surefire see them (Maven puts no AAR on a class path);
#   2. app res/ + assets/ + every AAR res/ -> one Debian aapt (v1) call -> R.java for the app package and the app's
#      extra packages, plus the binary resource APK; an R.java per AAR package from its R.txt;
#   3. com/android/tools/test_config.properties on the test class path: where Robolectric finds that APK;
#   4. the Kotlin Android Extensions compiler plugin, un-shaded for kotlin-maven-plugin's compiler;
#   0. before all that: the source set (src/main/java less the files on the unbuilt list, as links) and the
#      protobuf classes that protoc makes from src/main/proto, less those that src/main/java already holds.
# Usage: android-prep.sh <basedir> <build dir> <java.home> <unbuilt list> [extra app packages, colon-separated]
set -euo pipefail
BASE=$1 T=$2 JHOME=$3 LIST=$4 EXTRA=${5:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MANIFEST=$BASE/src/main/AndroidManifest.xml
for t in "$AAPT" unzip; do
  command -v "$t" >/dev/null || { echo "android-prep: $t not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }

# AAR res/ was merged by AGP for aapt2; aapt v1 rejects these aapt2-isms found in them:
#  <id name="x"/> (lifecycle 2.3)                  -> <item type="id" name="x"/>
#  <attr format="float" name="android:alpha"/> inside a declare-styleable (constraintlayout 2.0)
#                                                  -> <attr name="android:alpha"/>
#  "@id/x" used in a layout before the "@+id/x" that defines it (material 1.3+) -> "@+id/x"
aapt1_compat() {
  [ -d "$1" ] || return 0
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="\(android:[^"]*\)"\s*/>|<attr name="\1"/>|g' \
    -e 's|<attr name="\(android:[^"]*\)" format="[^"]*"\s*/>|<attr name="\1"/>|g'
  find "$1" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i -e 's|"@id/|"@+id/|g'
}

# An AAR that still names the support library (ucrop 2.2, expandablerecyclerview 3.0 RC1): its classes and
# layouts are moved to androidx, as Gradle's Jetifier does, for the few classes that they use.
JETIFY=(android/support/annotation/=androidx/annotation/ android/support/v4/app/Fragment=androidx/fragment/app/Fragment
  android/support/v4/content/ContextCompat=androidx/core/content/ContextCompat android/support/v7/app/=androidx/appcompat/app/
  android/support/v7/widget/Toolbar=androidx/appcompat/widget/Toolbar android/support/v7/widget/RecyclerView=androidx/recyclerview/widget/RecyclerView)
jetify() {
  [ -f "$1/classes.jar" ] && unzip -p "$1/classes.jar" | grep -ac 'android/support/' >/dev/null || return 0
  "$JHOME/bin/java" "$BASE/tools/Unshade.java" "$1/classes.jar" "$1/classes-x.jar" "${JETIFY[@]}"
  mv "$1/classes-x.jar" "$1/classes.jar"
  [ -d "$1/res" ] && find "$1/res" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's|android\.support\.v7\.widget\.Toolbar|androidx.appcompat.widget.Toolbar|g'
  return 0
}

mkdir -p "$T/aar" "$T/android" "$T/classes" "$T/test-classes"

# 0. the source set: a tree of links to src/main/java, less each file on the unbuilt list
# (real folders, a link per file: the links are what is removed, never the sources)
rm -rf "$T/src-main"; mkdir -p "$T/src-main"; cp -rs "$(readlink -f "$BASE/src/main/java")/." "$T/src-main/"
{ grep -v '^\s*\(#\|$\)' "$LIST" || true; } | sed 's|^src/main/java/||' | (cd "$T/src-main" && xargs -r -I{} find {} -maxdepth 0 -type l -delete 2>/dev/null || true)
#    protoc's classes, less those that src/main/java already holds (they build from there, once)
rm -rf "$T/generated-sources/proto"; mkdir -p "$T/generated-sources/proto"
if [ -d "$BASE/src/main/proto" ]; then
  chmod +x "$T/protoc/protoc"
  "$T/protoc/protoc" -I "$BASE/src/main/proto" --java_out="$T/generated-sources/proto" $(find "$BASE/src/main/proto" -name '*.proto' | LC_ALL=C sort)
  (cd "$T/generated-sources/proto" && find . -name '*.java' | while read -r f; do
     [ -e "$BASE/src/main/java/$f" ] && rm "$f"; done) || true
fi
res_args=(-S "$BASE/src/main/res")
libs=()

while IFS= read -r aar; do
  rel=${aar#"$T/aars/"}; scope=${rel%%/*}
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
    [ -f "$d/AndroidManifest.xml" ] || { echo "android-prep: $aar has no AndroidManifest.xml" >&2; exit 1; }
    aapt1_compat "$d/res"; jetify "$d"; touch "$d/.unpacked"
  fi
  # 1. classes: main scopes -> target/classes, test -> target/test-classes (once per AAR and scope)
  dest=$T/classes; [ "$scope" = test ] && dest=$T/test-classes
  if [ ! -f "$d/.in-$(basename "$dest")" ]; then
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] || continue
      for k in $(unzip -Z1 "$j" 'META-INF/*.kotlin_module' 2>/dev/null); do
        [ -e "$dest/$k" ] && echo "android-prep: warning: $k comes from more than one AAR" >&2
      done
      unzip -qo "$j" -d "$dest"
    done
    rm -f "$dest/META-INF/MANIFEST.MF"; touch "$d/.in-$(basename "$dest")"
  fi
  [ "$scope" = test ] && continue        # test-only AARs (androidx.test:monitor): classes, no resources
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && libs+=("$(manifest_package "$d/AndroidManifest.xml")=$d/R.txt")
done < <(find "$T/aars" -name '*.aar' | LC_ALL=C sort)

# 2. R.java and the resource APK in one aapt call. The app's res/ comes first and so wins; AAR res/ dirs
#    are overlays (--auto-add-overlay lets them add resources the app lacks). aapt writes R.java for the
#    app package and for the app's extra packages (full copies, as Gradle did for the app's modules).
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${res_args[@]}" -A "$BASE/src/main/assets" -I "$FRAMEWORK_RES" \
  -J "$T/generated-sources/r" --output-text-symbols "$T/android" \
  -F "$T/android/resources.ap_" ${EXTRA:+--extra-packages "$EXTRA"}

#    AAR classes.jar holds no R: write one R per AAR package with just the symbols of that AAR's R.txt
#    and the final ids from the app's R.txt (what AGP does; full copies for ~30 AARs would be ~1 MB each).
for lib in "${libs[@]}"; do
  pkg=${lib%%=*}; rtxt=${lib#*=}
  out=$T/generated-sources/r/${pkg//.//}/R.java
  [ -f "$out" ] && continue              # two AARs, one package: the first wins
  mkdir -p "${out%/R.java}"
  awk -v pkg="$pkg" -v src="$rtxt" '
    FNR == NR { k = $2 " " $3; v = $0; if ($1 == "int[]") sub(/^[^{]*/, "", v); else v = $4; val[k] = v; next }
    {
      k = $2 " " $3
      if (!(k in val)) { printf "android-prep: %s: %s not in the app R.txt\n", src, k > "/dev/stderr"; next }
      if (!($2 in body)) order[++n] = $2
      body[$2] = body[$2] "    public static final " $1 " " $3 " = " val[k] ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n%s  }\n", order[i], body[order[i]]
      print "}"
    }' "$T/android/R.txt" "$rtxt" > "$out"
done

# 3. read by org.robolectric.RobolectricTestRunner -> DefaultManifestFactory (binary resources mode)
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/android/resources.ap_
android_custom_package=$(manifest_package "$MANIFEST")
EOF

# 4. kotlin-android-extensions is built for kotlin-compiler-embeddable (com.intellij relocated under
#    org.jetbrains.kotlin); kotlin-maven-plugin runs the unshaded kotlin-compiler: undo the relocation.
K=$T/kae/kotlin-android-extensions.jar
if [ -f "$K" ] && [ "$K" -nt "$T/kae/kotlin-android-extensions-unshaded.jar" ]; then
  "$JHOME/bin/java" "$BASE/tools/Unshade.java" "$K" "$T/kae/kotlin-android-extensions-unshaded.jar"
fi
