# The AARs in target/aar: their classes to target/classes, their res to aapt, which makes R (target/r) and resources.ap_.
set -e
cd target
mkdir -p classes r
res= packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    [ ! -f "$dir/classes.jar" ] || unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then
        res="$res -S $dir/res"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
        [ "$package" = androidx.cardview ] || packages="$packages:$package"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages "${packages#:}" -F resources.ap_
