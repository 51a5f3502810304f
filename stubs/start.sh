#!/bin/bash
# The host's part (not the app): runs the app here as a device would. Builds it with Maven, then runs standin.Start
# (stubs/host/standin/Start.java): the stand-in server, then MainActivity under Robolectric in the locale given.
# Usage: stubs/start.sh <en|ar>, then commands on standard input, one a line (an empty line waits and prints again):
#   tap <id name|text>   type <id name> <text>   nav <drawer item id>   menu <menu item id|home>
#   select <spinner id> <position>   scroll <list id>   swipe <pager id> <page>   back
#   open <activity class> [key=value ...]   shot <file.png>   quit
# Screens go to standard output; build, app and Robolectric logs to standard error. BUILD_DIR overrides target/.
set -e
lang=${1:-en}
dir=$(cd "$(dirname "$0")/.." && pwd)
build=${BUILD_DIR:-$dir/target}
mvn -B -q -f "$dir/pom.xml" test-compile -DbuildDir="$build" >&2
cp=$build/classpath.txt
if [ ! -s "$cp" ] || [ "$dir/pom.xml" -nt "$cp" ]; then
  mvn -B -q -f "$dir/pom.xml" dependency:build-classpath -DbuildDir="$build" -Dmdep.includeScope=test \
    -Dmdep.outputFile="$cp" >&2
fi
mkdir -p "$build/tmp"
cwd=$PWD
cd "$dir"
exec java -Dstandin.cwd="$cwd" -Drobolectric.usePreinstrumentedJars=false -Drobolectric.useRealSpinnerSelection=true -Djava.io.tmpdir="$build/tmp" \
  -cp "$build/test-classes:$build/classes:$(cat "$cp")" standin.Start "$lang"
