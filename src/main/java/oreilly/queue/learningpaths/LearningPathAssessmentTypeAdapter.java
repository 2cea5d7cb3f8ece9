/*
 * Specializes the learning path section adapter to assessments by supplying a fresh
 * LearningPathAssessment from createNewInstance.
 */
package oreilly.queue.learningpaths;

import oreilly.queue.data.entities.learningpaths.LearningPathAssessment;
import oreilly.queue.data.sources.remote.serialization.LearningPathSectionTypeAdapter;

public class LearningPathAssessmentTypeAdapter extends LearningPathSectionTypeAdapter<LearningPathAssessment> {

    @Override
    public LearningPathAssessment createNewInstance() {
        return new LearningPathAssessment();
    }

}
