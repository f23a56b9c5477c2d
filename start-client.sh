#!/bin/sh
# Builds the mod and starts it on the stand-in host (stubs/). Arguments: [--username NAME] [--gameDir DIR]
cd "$(dirname "$0")" && mvn -q -DskipTests package && exec java -cp "mod/target/classes:mod/target/lib/*" launcher.StandInLauncher "$@"
