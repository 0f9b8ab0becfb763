/*
 * Enumerates the download file formats, from DOWNLOAD_FORMAT_NONE through the GSI, IDX, DXF, XML,
 * TXT, CSV, HTF and DAT variants.
 */
package com.cyrotec.totalbt;

/**
 * Supported file download formats.
 *
 */
public enum DownloadFormat {
    DOWNLOAD_FORMAT_NONE,
    DOWNLOAD_FORMAT_GSI,
    DOWNLOAD_FORMAT_IDX,
    DOWNLOAD_FORMAT_DXF,
    DOWNLOAD_FORMAT_DXF_FAST,
    DOWNLOAD_FORMAT_XML,
    DOWNLOAD_FORMAT_TXT,
    DOWNLOAD_FORMAT_TXT_FILTERED,
    DOWNLOAD_FORMAT_TXT_DIRECT,
    DOWNLOAD_FORMAT_CSV,
    DOWNLOAD_FORMAT_HTF,
    DOWNLOAD_FORMAT_DAT
}
