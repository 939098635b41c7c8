#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs' classes into the class paths and has
# Debian's aapt make every R class and the resource apk that Robolectric loads.
set -e
t=target
mkdir -p $t/classes $t/test-classes $t/aar/x $t/generated-sources/r
res=()
pkgs=()
if ls $t/aar/all/*.aar >/dev/null 2>&1; then
    for aar in $t/aar/all/*.aar; do
        name=$(basename "$aar" .aar)
        x=$t/aar/x/$name
        rm -rf "$x" && mkdir -p "$x" && unzip -qo "$aar" -d "$x"
        dest=$t/test-classes
        [ -e "$t/aar/main/$name.aar" ] && dest=$t/classes
        for jar in "$x"/classes.jar "$x"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
        done
        if [ "$dest" = $t/classes ]; then
            if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then res+=(-S "$x/res"); fi
            if [ -s "$x/R.txt" ]; then
                pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -n 1)")
            fi
        fi
    done
fi
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    ${extra:+--extra-packages "$extra"} -J $t/generated-sources/r -F $t/resources.ap_
