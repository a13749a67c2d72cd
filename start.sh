#!/usr/bin/env bash
# Starts the app in Robolectric with the stand-in server (see README, "Start the app").
# Commands come from standard input, or from the file given as the first argument.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test </dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Djava.library.path=target/native ${1:+-Dwalk.commands="$1"} \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" org.junit.runner.JUnitCore com.drarelin.mmwq.start.AppWalk
