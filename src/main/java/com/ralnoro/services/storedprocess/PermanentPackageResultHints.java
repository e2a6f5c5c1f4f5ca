package com.ralnoro.services.storedprocess;

/**
 * A subclass of <code>ResultHints</code> for results that are
 * written to a permanent package archive.
 */
public final class PermanentPackageResultHints
    extends ResultHints {

    static final long serialVersionUID = -4966876514457368908L;

    /**
     * Defaults are empty strings, not null, because validate calls length() on both fields.
     */
    String _archiveName = "";
    String _archivePath = "";

    PermanentPackageResultHints() {
    }

    /**
     * Sets the name of the archive to which the content is written.
     * A name is required unless a new instance is created.
     */
    public void setArchiveName(final String archiveName) {
        _archiveName = archiveName;
    }

    /**
     * Returns the archive name.
     */
    public String getArchiveName() {
        return _archiveName;
    }

    /**
     * Sets the path of the archive to which the content is
     * written. A path is required.
     */
    public void setArchivePath(final String archivePath) {
        _archivePath = archivePath;
    }

    /**
     * Returns the archive path.
     * @return the archive path
     */
    public String getArchivePath() {
        return _archivePath;
    }

    @Override
    void validate() throws InternalUseException {

        // The path is checked first, so when both values are missing, the path error is the one
        // reported.
        if (_archivePath.length() == 0)
            throw new InternalUseException(RB.getStringResource("PPRH.noPath.ex.txt"));
        
        // A name is needed only when writing into the existing instance. When a new instance is
        // created, the name may be empty.
        if (!isNewInstanceCreated() && _archiveName.length() == 0)
            throw new InternalUseException(RB.getStringResource("PPRH.noName.ex.txt"));
    }

}
