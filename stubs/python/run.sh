#!/bin/sh
# Stand-in for the Python AR tool: run as `sh run.sh <python> <file> [symbols]`; ar.py prints the
# file's abstract representation as JSON.
python="$1"
shift
exec "$python" "$(dirname "$0")/ar.py" "$@"
