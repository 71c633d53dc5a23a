#!/usr/bin/env bash
# Installs the Debian packages the Android resource step and the backend stand-in need (idempotent).
#   aapt                  -> /usr/bin/aapt2 (and aapt v1, not used)
#   android-framework-res -> /usr/share/android-framework-res/framework-res.apk (API 29 resources)
#   unzip                 -> unpacks the AARs
#   ffmpeg                -> the stand-in's picture-and-text videos ("1035")
#   tesseract-ocr, tesseract-ocr-chi-sim, tesseract-ocr-eng -> the stand-in's text recognition
#   fonts-wqy-microhei    -> Chinese glyphs on the stand-in's pictures and video frames
set -euo pipefail
need=()
command -v aapt2 >/dev/null 2>&1 || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v unzip >/dev/null 2>&1 || need+=(unzip)
command -v ffmpeg >/dev/null 2>&1 || need+=(ffmpeg)
command -v tesseract >/dev/null 2>&1 || need+=(tesseract-ocr)
tessdata=$(ls -d /usr/share/tesseract-ocr/*/tessdata 2>/dev/null | head -1 || true)
[ -f "$tessdata/chi_sim.traineddata" ] || need+=(tesseract-ocr-chi-sim)
[ -f "$tessdata/eng.traineddata" ] || need+=(tesseract-ocr-eng)
[ -f /usr/share/fonts/truetype/wqy/wqy-microhei.ttc ] || need+=(fonts-wqy-microhei)
if [ ${#need[@]} -gt 0 ]; then
  sudo=""; [ "$(id -u)" -eq 0 ] || sudo=sudo
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq --no-install-recommends "${need[@]}"
fi
aapt2 version
