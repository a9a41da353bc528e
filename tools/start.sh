#!/usr/bin/env bash
# The start command: builds the app and runs it under Robolectric (src/test/java/com/quanevan/start/Start.java).
# usage: bash tools/start.sh [--activity CLASS]... [--extra KEY=VALUE]... [--click ID|TEXT]... [--screenshot FILE]
#                            [--qualifiers Q] [--steps N] [--wait SECONDS] [--data DIR]
#                            [--type ID=TEXT]... [--flutter CHANNEL METHOD JSON_ARGS|@FILE]... [--listen CHANNEL]...
set -euo pipefail
here=$(pwd)
cd "$(dirname "$0")/.."
args=(); prev=""
for a in "$@"; do
  case $prev in --screenshot|--data) case $a in /*) ;; *) a="$here/$a";; esac;; esac
  case $a in @/*) ;; @*) a="@$here/${a#@}";; esac
  args+=("$a"); prev=$a
done
encoded=""
[ ${#args[@]} -gt 0 ] && encoded=$(printf '%s\0' "${args[@]}" | head -c -1 | base64 -w0)
mvn -B -q test -Dtest=com.quanevan.start.Start -Dsurefire.failIfNoSpecifiedTests=false \
    -DtrimStackTrace=false -Dstart.args="$encoded"
