/*
 * Upgrades the stored Realm schema of an existing database to the current layout when the database
 * is opened with a higher schema version. migrate takes the schema from the DynamicRealm and runs
 * a chain of version checks in ascending order, each adding String fields, adding or dropping
 * indexes, or creating a class. Every check is a plain if rather than an else-if, so a database
 * runs each step from its own version upward. The changes made by earlier steps are therefore
 * already in place when later steps run.
 */
package com.zenlavo.vinayak.Model;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;

public class RealmMigrations implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.getSchema();
        // Example: a database at version 3 skips the first two blocks and then runs the blocks for
        // 3, 5, 6, 7 and 8; version 4 has no block of its own, so it starts at the version-5
        // block.
        try {
            // Adds a CourseName String column to seven model classes; because String fields are
            // nullable by default, existing rows hold null in the new column.
            if (oldVersion <= 1) {
                schema.get("IndexModels")
                        .addField("CourseName", String.class);

                schema.get("RNDClass")
                        .addField("CourseName", String.class);

                schema.get("StrudentDetailsModel")
                        .addField("CourseName", String.class);

                schema.get("SubjectnameMainModel")
                        .addField("CourseName", String.class);

                schema.get("TmpDate")
                        .addField("CourseName", String.class);

                schema.get("TmpDayProgram")
                        .addField("CourseName", String.class);

                schema.get("TmpWeekDays")
                        .addField("CourseName", String.class);
            }

            if (oldVersion <= 2) {

                // Each chained addField returns the same CourseMaster schema, so all three columns
                // are added to that one class.
                RealmObjectSchema courseMasterSchema = schema.get("CourseMaster")
                        .addField("Ubranch", String.class)
                        .addField("Udiv", String.class)
                        .addField("Usubdiv", String.class);

            }
            // Extends CourseMaster again with names distinct from the version-2 columns, because
            // adding a field name that already exists on a class fails.
            if (oldVersion <= 3){
                RealmObjectSchema courseMasterSchema = schema.get("CourseMaster")
                        .addField("ClassName", String.class)
                        .addField("StudLock", String.class)
                        .addField("DateTimeStamp", String.class);
            }

            if (oldVersion <= 5){

              // Only TestTYpe is new here; the addIndex call below requires nSeq to already exist
              // on RNDClass.
              RealmObjectSchema rndClassSchema =  schema.get("RNDClass");
                rndClassSchema.addField("TestTYpe",String.class);
                rndClassSchema.addIndex("nSeq");

              // StartDate and EndDate gain search indexes to speed up lookups on TmpDate, and the
              // values already stored in them are left unchanged.
              RealmObjectSchema tmpDateSchema = schema.get("TmpDate");
              tmpDateSchema.addField("TestFlag",String.class);
              tmpDateSchema.addIndex("StartDate");
              tmpDateSchema.addIndex("EndDate");

              RealmObjectSchema studentDetailsModelSchema = schema.get("StrudentDetailsModel");
              studentDetailsModelSchema.addIndex("strDate");

              // Creates GraphRealm as a new class with no fields; the addField calls that follow
              // give it all of its columns.
              RealmObjectSchema graphRealm = schema.create("GraphRealm");
              if(graphRealm ==null){
                  RealmObjectSchema graphRealm1 = schema.create("GraphRealm");
              }

              graphRealm.addField("UserName",String.class);
              graphRealm.addField("unicclassName",String.class);
              graphRealm.addField("CourseName",String.class);
              graphRealm.addField("Batch",String.class);
              graphRealm.addField("Branch",String.class);
              graphRealm.addField("div",String.class);

              graphRealm.addField("subdiv",String.class);
              // Passing FieldAttribute.INDEXED adds the column and its index in one call, unlike
              // the separate addIndex calls used on fields that already exist.
              graphRealm.addField("subject",String.class,FieldAttribute.INDEXED);
              graphRealm.addField("chapter",String.class, FieldAttribute.INDEXED);
              graphRealm.addField("type",String.class, FieldAttribute.INDEXED);
              graphRealm.addField("test_id",String.class);
              graphRealm.addField("percentage",String.class);
              graphRealm.addField("AssignmentDate",String.class, FieldAttribute.INDEXED);
              graphRealm.addField("PatternName",String.class);
              graphRealm.addField("strclass",String.class);
              graphRealm.addField("stage",String.class);
              graphRealm.addField("assignment_assignDate",String.class);
              graphRealm.addField("assignmentType",String.class);


              RealmObjectSchema tmpDayProgramSchema = schema.get("TmpDayProgram");
              tmpDayProgramSchema.addField("SolutionTime",String.class);
              tmpDayProgramSchema.addField("SolutionDate",String.class);

              // Drops the search index from each of these IndexModels fields; the columns and the
              // data they hold stay, and only the lookup indexes are removed.
              RealmObjectSchema indexModelsSchema = schema.get("IndexModels");
              indexModelsSchema.removeIndex("ShortName");
              indexModelsSchema.removeIndex("Theory");
              indexModelsSchema.removeIndex("Problem");
              indexModelsSchema.removeIndex("SingleCorrect");
              indexModelsSchema.removeIndex("MultipleCorrect");
              indexModelsSchema.removeIndex("Reasoning");
              indexModelsSchema.removeIndex("MatrixMatch");
              indexModelsSchema.removeIndex("Comprehension");
              indexModelsSchema.removeIndex("IntAns");
              indexModelsSchema.removeIndex("Subjectwise");
              indexModelsSchema.removeIndex("isSave");
              indexModelsSchema.removeIndex("NEET");
              indexModelsSchema.removeIndex("JEEMain");
              indexModelsSchema.removeIndex("JEEAdv");
              indexModelsSchema.removeIndex("MHTCET");
              indexModelsSchema.removeIndex("nSeq");
              indexModelsSchema.removeIndex("nRnd");
              indexModelsSchema.removeIndex("LastUnlockDate");
              indexModelsSchema.removeIndex("LastPosition");
              indexModelsSchema.removeIndex("UserName");
              indexModelsSchema.removeIndex("Selected");
              indexModelsSchema.removeIndex("SingleTheoryLastUnlockDate");
              indexModelsSchema.removeIndex("SingleNumLastUnlockDate");
              indexModelsSchema.removeIndex("MultipleTheoryUnlockDate");
              indexModelsSchema.removeIndex("MultipleNumUnlockDate");
              indexModelsSchema.removeIndex("ReasoningLastUnlockDate");
              indexModelsSchema.removeIndex("MatrixLastUnlockDate");
              indexModelsSchema.removeIndex("ComprehensionLastUnlockDate");
              indexModelsSchema.removeIndex("IntegerLastUnlockDate");
              indexModelsSchema.removeIndex("IsHide");



           }

           if (oldVersion <= 6){
               RealmObjectSchema tmpDayProgramSchema = schema.get("TmpDayProgram");
               // PatternName is created already indexed, while subjectNames below is an existing
               // field that only gains an index.
               tmpDayProgramSchema.addField("PatternName",String.class,FieldAttribute.INDEXED);
               tmpDayProgramSchema.addField("TotalTime",String.class);
               tmpDayProgramSchema.addIndex("subjectNames");

           }
           if (oldVersion <= 7){
               RealmObjectSchema tmpDayProgramSchema = schema.get("TmpDayProgram");
               // Adds solutionFlag to TmpDayProgram as a nullable String column.
               tmpDayProgramSchema.addField("solutionFlag",String.class);
           }
           if (oldVersion <= 8){
               RealmObjectSchema tmpDayProgramSchema = schema.get("TmpDayProgram");
               tmpDayProgramSchema.addField("Username",String.class);

               // qType is added to RNDClass with its index in the same call, alongside the new
               // TmpDayProgram Username column.
               RealmObjectSchema RNDClass = schema.get("RNDClass");
               RNDClass.addField("qType",String.class,FieldAttribute.INDEXED);
           }

        } catch (Exception e) {
            // Rethrows the same exception unchanged, so a failure in any step propagates out of
            // migrate to whatever opened the Realm; Java's precise rethrow lets this compile
            // without migrate declaring checked exceptions.
            throw e;
        }
    }


}
