# AAR classes into target/classes; R and target/res.apk from aapt.
set -e
mkdir -p target/gen target/classes target/x
S= P=
for a in target/aar/*.aar; do
    d=target/x/$(basename $a .aar)
    unzip -qo $a -d $d
    [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d target/classes
    if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
        S="$S -S $d/res"
        P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
    fi
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk \
    -M src/main/AndroidManifest.xml -S src/main/res $S -J target/gen --extra-packages ${P#:} -F target/res.apk
