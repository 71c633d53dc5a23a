#!/usr/bin/env bash
# Installs the Debian packages the Android resource step needs (idempotent).
#   aapt                  -> /usr/bin/aapt2 (and aapt v1, not used)
#   android-framework-res -> /usr/share/android-framework-res/framework-res.apk (API 29 resources)
#   unzip                 -> unpacks the AARs
set -euo pipefail
need=()
command -v aapt2 >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
if [ ${#need[@]} -gt 0 ]; then
  sudo=""; [ "$(id -u)" -eq 0 ] || sudo=sudo
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq --no-install-recommends "${need[@]}"
fi
aapt2 version
