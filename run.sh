#!/usr/bin/env bash
# The program's start: bash run.sh [STEP...] (see README.md, "Start"). Builds what changed, then runs
# jp.co.telvivio.torritec.Start (src/test/java) under Robolectric; screens go to target/screens/.
cd "$(dirname "$0")" || exit 1
set -o pipefail
mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dstart.steps="$*" 2>&1 |
	sed -e 's/\x1b\[[0-9;]*m//g' -e '/^\[Robolectric\] WARN/d' -e '/^Invalid ID 0x00000000\.$/d'
