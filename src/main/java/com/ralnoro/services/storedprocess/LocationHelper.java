package com.ralnoro.services.storedprocess;

import com.ralnoro.codepolicy.SASScope;
import com.ralnoro.text.Message;

/**
  *  This class encapsulate properties that are common to all the 
  *  kinds of locations that a user can define. 
  */
@SASScope
abstract class LocationHelper implements Cloneable, java.io.Serializable {
    
    private boolean _createNewInstance;
    private String _resultLocation;
    
    
    LocationHelper(final boolean createNewInstance) {
        _createNewInstance = createNewInstance;
    }


    /**
     * Shallow copy. The boolean and String fields are immutable, so the copy is independent. The
     * catch cannot fire, because this class implements Cloneable.
     */
    @Override protected Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            String msg = Message.format(RB.getResources(), "COM.incon.ex.fmt.txt", "CloneNotSupportedException from ResultHints");
            throw new IllegalStateException(msg);
        }
    }


    /**
     *  Returns whether a new instance should be created for the
     *  files or streams that are written.
     *  @return whether the working instance will be used or a new one created to write the content to
     */
    public boolean isNewInstanceCreated() {
        return _createNewInstance;
    }


    /**
     *  Returns the location to which the result was written.
     *  @return the location of where the content was written
     */
    public String getResultLocation() {
        return _resultLocation;
    }
    
    
    /**
     * Package-private, so only this package records the location. It stays null until set.
     */
    void setResultLocation(final String resultLocation) {
        _resultLocation = resultLocation;
    }

    
}
